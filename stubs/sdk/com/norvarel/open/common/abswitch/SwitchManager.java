/*
 * Stand-in for the A/B feature-switch module (com.norvarel.open.common.abswitch), whose switch
 * configuration comes from a service outside this program: no feature is configured, so every
 * feature reads as absent (off).
 */
package com.norvarel.open.common.abswitch;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.abswitch.model.FeaturesItemModel;

@QkServiceDeclare(api = SwitchManager.class, singleton = true)
public class SwitchManager {

    /** The configured feature of that name; none is configured here. */
    public FeaturesItemModel getFeature(String name) {
        return null;
    }
}
