package com.fentera.bs;

import android.content.Context;

import com.fentera.GameEngine.GameSave;

import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a save as a file of its name in the app's private storage.
 */
public class GameRecord {

	public static void saveGame(String name, GameSave gs) {
		try (ObjectOutputStream out = new ObjectOutputStream(MainActivity.getActivity().openFileOutput(name, Context.MODE_PRIVATE))) {
			gs.writefile(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the save into gs; with no save yet, gs keeps what it holds.
	 */
	public static void loadGame(String name, GameSave gs) {
		try (ObjectInputStream in = new ObjectInputStream(MainActivity.getActivity().openFileInput(name))) {
			gs.loadfile(in);
		} catch (FileNotFoundException e) {
			// no save yet
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
