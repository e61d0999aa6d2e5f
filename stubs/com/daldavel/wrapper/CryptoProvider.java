package com.daldavel.wrapper;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Stand-in for the security provider "Crypto" that older Android devices had and SDK 35 has not
 * (WrapperUserDefined.decodePassword asks it for SHA1PRNG): it hands on to the JDK's SHA1PRNG.
 */
public class CryptoProvider extends Provider {
	public CryptoProvider() {
		super("Crypto", "1.0", "SHA1PRNG of the JDK");
		put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
	}

	public static class Sha1Prng extends SecureRandomSpi {
		private final SecureRandom random;

		public Sha1Prng() throws NoSuchAlgorithmException, NoSuchProviderException {
			random = SecureRandom.getInstance("SHA1PRNG", "SUN");
		}

		@Override
		protected void engineSetSeed(byte[] seed) {
			random.setSeed(seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			random.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return random.generateSeed(numBytes);
		}
	}
}
