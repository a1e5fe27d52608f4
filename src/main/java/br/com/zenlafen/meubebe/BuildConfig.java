package br.com.zenlafen.meubebe;

/**
 * What an Android build would generate here; the Maven build has no generator, so it is written by
 * hand with the one field the code reads.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
