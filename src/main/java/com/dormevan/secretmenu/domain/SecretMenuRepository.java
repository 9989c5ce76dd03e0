package com.dormevan.secretmenu.domain;

import com.dormevan.core.library.CoreLibraryBase;

import java.util.List;

import kotlinx.coroutines.flow.M;

/**
 * The SecretMenuRepository repository manages data related to secret menu.
 */
public interface SecretMenuRepository {
    Factory FACTORY = Factory.INSTANCE;

    ValueOverride findOverride(String key);

    /**
     * Observes the ValueOverride items.
     * @return M of ValueOverride s
     */
    M observeOverrides();

    /**
     * Saves the given overrides.
     */
    void saveOverrides(List overrides);

    //gets the implementation of SecretMenuRepository
    final class Factory extends CoreLibraryBase {

        static final Factory INSTANCE = new Factory();

        /**
         * Private constructor, so INSTANCE, exposed as SecretMenuRepository.FACTORY, is the only
         * Factory.
         */
        private Factory() {

        }

        private static final SecretMenuRepositoryImpl createImplementation() {
            return new SecretMenuRepositoryImpl();
        }

        public final SecretMenuRepository getRepository() {
            // The implementation is passed as a lambda, so getOrCreate decides when to construct
            // it rather than this factory building it eagerly.
            return (SecretMenuRepository) getOrCreate(() -> createImplementation());
        }
    }

}
