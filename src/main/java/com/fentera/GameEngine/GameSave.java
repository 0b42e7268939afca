package com.fentera.GameEngine;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * State that the platform writes to and reads from its save file, under getSaveDataName().
 */
public interface GameSave {
	void writefile(ObjectOutputStream out) throws Exception;

	void loadfile(ObjectInputStream in) throws Exception;

	String getSaveDataName();
}
