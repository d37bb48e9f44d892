// Stand-in for the prompt-client library's share helpers: copies an asset to a file that
// ShareFileProvider lets the receiving app read.
package com.melverio.api.promptclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShareFileUtil {

	/** Returns the copy's path, or null when the asset cannot be copied. */
	public static String getShareFileFromAsset(Context context, String name) {
		File file = new File(ShareFileProvider.getShareDir(context), name);
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
