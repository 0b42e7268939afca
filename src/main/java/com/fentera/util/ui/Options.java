package com.fentera.util.ui;

/**
 * The options a view file gives a component ("options" in the file); the subclasses read them as
 * values when they reset.
 */
public class Options {
	/**
	 * An image named by its file inside the component's atlas folder.
	 */
	public static class FileData {
		private String path;

		public String getPath() {
			return path;
		}
	}

	private FileData fileNameData;
	private FileData backGroundImageData;
	private FileData charMapFileData;
	private int itemWidth;
	private int itemHeight;
	private String stringValue;
	private boolean backGroundScale9Enable;

	public FileData getFileNameData() {
		return fileNameData;
	}

	public FileData getBackGroundImageData() {
		return backGroundImageData;
	}

	public FileData getCharMapFileData() {
		return charMapFileData;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public String getStringValue() {
		return stringValue;
	}

	public boolean isBackGroundScale9Enable() {
		return backGroundScale9Enable;
	}
}
