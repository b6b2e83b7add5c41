/*
 * Debug flag for the photo code, read once from the API configuration.
 */
package net.belmelor.kfwknight.utils.takephoto.config;

import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;

public interface Config {

    boolean DEBUG = ApiConfig.isDebug();
}
