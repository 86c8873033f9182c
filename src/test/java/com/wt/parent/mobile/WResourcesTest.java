/*
 * Checks that every R.type.name reference found in the Java sources resolves, through the
 * generated R classes, to a packaged resource with exactly that type and name.
 */
package com.wt.parent.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WResourcesTest {

	/**
	 * Every R constant that the code uses names the packaged resource of that type and name.
	 */
	@Test
	public void usedConstantsResolve() throws Exception {
		TreeSet<String> used = new TreeSet<String>();
		// The lookbehind rejects a match preceded by a word character or a dot, so
		// android.R.id.content is not counted, while R.id.pager is kept as id/pager.
		Pattern constant = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");
		for (Path file : sources("src/main/java", "stubs/main")) {
			Matcher matcher = constant.matcher(new String(Files.readAllBytes(file), "UTF-8"));
			while (matcher.find())
				used.add(matcher.group(1) + "/" + matcher.group(2));
		}
		// Guards against a pattern or source set that matches too little for the check to mean
		// anything.
		assertTrue(used.size() > 50);
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (String name : used) {
			String[] parts = name.split("/");
			// Each nested class such as R$id holds its ids as static int fields, so reflection
			// turns id/pager into the id that the resources are then asked to name.
			int id = Class.forName("com.wt.parent.mobile.R$" + parts[0]).getField(parts[1]).getInt(null);
			assertEquals(name, resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
		}
	}

	private static List<Path> sources(String... roots) throws IOException {
		Stream<Path> files = Stream.empty();
		for (String root : roots)
			files = Stream.concat(files, Files.walk(Paths.get(root)));
		// Files.walk also yields directories; only .java files are kept, and the generated R.java
		// is left out so its declarations are not taken as uses.
		return files.filter(p -> p.toString().endsWith(".java") && !p.toString().contains("/R.java")).collect(Collectors.toList());
	}
}
