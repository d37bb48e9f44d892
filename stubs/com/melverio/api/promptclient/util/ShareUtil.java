// Stand-in for the prompt-client library's share helpers: sends a picture, and a text, through
// the system's share chooser.
package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ShareUtil {

	public static void share(Activity activity, String path) {
		share(activity, null, path);
	}

	public static void share(Activity activity, String text, String path) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("image/jpeg");
		if (path != null) {
			send.putExtra(Intent.EXTRA_STREAM,
					ShareFileProvider.getUri(activity, new File(path).getName()));
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		if (text != null) {
			send.putExtra(Intent.EXTRA_TEXT, text);
		}
		activity.startActivity(Intent.createChooser(send, "Share"));
	}
}
