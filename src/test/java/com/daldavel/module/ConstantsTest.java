package com.daldavel.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstantsTest {
	@Test
	public void versionIsTheModuleNumbersWithoutStatus() {
		assertEquals("1.9.2", Constants.Version);
	}
}
