/*
 * Checks ElementArray's bounds, toString and content equality. It also checks that Glide finds
 * GlideConfiguration through the manifest and that its options ask for ARGB_8888 decoding.
 */
package com.mivorio.dev658979.app739276;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElementArrayGlideTest {

	@Test
	public void elementArrayKeepsWritesInsideItsCapacityAndComparesByThem() {
		ElementArray store = new ElementArray(5);
		// Capacity 5 means indices 0 to 4, so -1 and 5 read as null both before and after writes.
		for (int i = -1; i <= 5; i++)
			assertNull(store.get(i));
		Element x = new Element();
		store.set(4, x);
		// The writes at 5 and -1 are dropped, so only index 4 holds x.
		store.set(5, new Element());
		store.set(-1, new Element());
		assertSame(x, store.get(4));
		assertNull(store.get(5));
		// toString is the class name followed by index:value pairs for every slot, nulls included.
		assertEquals(ElementArray.class.getName() + "{0:null, 1:null, 2:null, 3:null, 4:" + x + "}", store.toString());
		store.set(4, null);
		assertEquals(ElementArray.class.getName() + "{0:null, 1:null, 2:null, 3:null, 4:null}", store.toString());

		ElementArray one = new ElementArray(5);
		ElementArray other = new ElementArray(5);
		one.set(2, x);
		other.set(2, x);
		assertEquals(one, other);
		assertEquals(one.hashCode(), other.hashCode());
		other.set(3, x);
		// The arrays are equal only while every slot matches; one extra write at index 3 changes
		// both equality and the hash.
		assertNotEquals(one, other);
		assertNotEquals(one.hashCode(), other.hashCode());
	}

	@Test
	public void glideFindsTheConfigurationInTheManifestAndItPrefersArgb8888() {
		Context app = RuntimeEnvironment.getApplication();
		// ManifestParser reads the GlideModule meta-data entries from the app's manifest, and
		// exactly one is expected.
		List<GlideModule> modules = new ManifestParser(app).parse();
		assertEquals(1, modules.size());
		assertTrue(modules.get(0) instanceof GlideConfiguration);

		DecodeFormat[] applied = new DecodeFormat[1];
		// Overrides setDecodeFormat to record the value that applyOptions passes, still calling
		// super so the builder behaves normally.
		modules.get(0).applyOptions(app, new GlideBuilder(app) {
			@Override
			public GlideBuilder setDecodeFormat(DecodeFormat format) {
				applied[0] = format;
				return super.setDecodeFormat(format);
			}
		});
		assertEquals(DecodeFormat.PREFER_ARGB_8888, applied[0]);
	}
}
