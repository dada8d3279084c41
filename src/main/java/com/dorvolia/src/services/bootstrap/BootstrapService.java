package com.dorvolia.src.services.bootstrap;

import com.dorvolia.src.model.network.bootstrap.BootstrapResponse;

/**
 * Loads the site's settings and restores the saved session.
 */
public interface BootstrapService {
    boolean isLoadingConfig();

    void initializeConfig();

    BootstrapResponse.BootstrapResult getBootstrapResponse();
}
