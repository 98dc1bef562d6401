/*
 * Stand-in for the A/B feature-switch module's feature model: enable is 1 when the feature is on.
 */
package com.norvarel.open.common.abswitch.model;

public class FeaturesItemModel {
    public int enable;
}
