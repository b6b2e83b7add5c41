package com.belrezo.helmet;

import net.belmelor.kfwknight.testing.CourierServerRule;

/**
 * The courier server stand-in for the helmet tests: reset before each test. The helmet SDK has its
 * own host setting (pointHelmetAt, called by HelmetTestSupport), so the courier app's is left alone.
 */
public class HelmetServerRule extends CourierServerRule {
    @Override
    protected void before() {
        server().reset();
    }
}
