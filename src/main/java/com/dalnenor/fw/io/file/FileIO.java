package com.dalnenor.fw.io.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets, the app's private files, and files on external storage.
 */
public class FileIO {
	final Context context;

	public FileIO(Context context) {
		this.context = context;
	}

	public InputStream readAsset(String name) throws IOException {
		return context.getAssets().open(name);
	}

	/**
	 * The private file written by writeFile, or, where there is none, file in the folder dir on
	 * external storage.
	 */
	public InputStream readFile(String dir, String file) throws IOException {
		if (context.getFileStreamPath(file).exists()) {
			return context.openFileInput(file);
		}
		return new FileInputStream(new File(new File(Environment.getExternalStorageDirectory(), dir), file));
	}

	public OutputStream writeFile(String file) throws IOException {
		return context.openFileOutput(file, Context.MODE_PRIVATE);
	}
}
