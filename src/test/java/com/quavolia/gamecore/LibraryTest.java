/*
 * JUnit check that a new GameCoreTest returns true from someLibraryMethod.
 */
package com.quavolia.gamecore;

import org.junit.Assert;
import org.junit.Test;

public class LibraryTest {
	@Test
	public void testSomeLibraryMethod() {
		GameCoreTest classUnderTest = new GameCoreTest();
		Assert.assertTrue("someLibraryMethod should return 'true'", classUnderTest.someLibraryMethod());
	}
}
