// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the features a product unlocks.
package com.yydd.net.net.constants;

public enum FeatureEnum {
    MAP_VR
}
