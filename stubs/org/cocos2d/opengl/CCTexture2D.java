// Stand-in for the cocos2d-android engine (not rebuilt): an image opened from the activity's
// assets, kept by name. Nothing is drawn.
package org.cocos2d.opengl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
	private static final HashMap<String, CCTexture2D> Loaded = new HashMap<String, CCTexture2D>();
	public final String name;

	private CCTexture2D(String name) {
		this.name = name;
	}

	public static CCTexture2D texture(String name) {
		CCTexture2D tex = Loaded.get(name);
		if (tex == null) {
			try {
				// Opened only to check the asset exists; unlike the engine, no pixels load.
				InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("image not found: " + name, e);
			}
			tex = new CCTexture2D(name);
			Loaded.put(name, tex);
		}
		return tex;
	}
}
