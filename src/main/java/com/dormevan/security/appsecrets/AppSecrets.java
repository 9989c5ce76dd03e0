package com.dormevan.security.appsecrets;

import java.util.List;

import com.dormevan.security.obfuscation.ObfuscationSymbol;

import kotlin.collections.CollectionsKt;

/**
 * Application secrets contract.
 */
public interface AppSecrets {
    Provider PROVIDER = Provider.INSTANCE;

    /**
     * Deobfuscates the provided key.
     *
     * @param key the key to deobfuscate.
     */
    public String deobfuscate(String key);

    /**
     * Provides access to the {@link AppSecrets} implementations.
     */
    public static final class Provider {

        static final Provider INSTANCE = new Provider();

        // Placeholder for the obfuscated application secret.
        private static final ObfuscationSymbol[] secretSymbols =
                new ObfuscationSymbol[]{
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.UPPERCASE_X,
                        ObfuscationSymbol.EQUALS,
                        ObfuscationSymbol.EQUALS,
                };

        /**
         * Built once from secretSymbols, keeping its order and its eight entries.
         */
        private static final List<ObfuscationSymbol> obfuscatedKeys =
                CollectionsKt.listOf(secretSymbols);

        /**
         * Private, so INSTANCE, reached through AppSecrets.PROVIDER, is the only Provider.
         */
        private Provider() {
        }

        public final AppSecrets create() {
            return new AppSecretsImpl(obfuscatedKeys);
        }

    }
}
