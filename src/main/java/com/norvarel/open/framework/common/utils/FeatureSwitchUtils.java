/*
 * Checks a named feature switch through the SwitchManager service. It returns true only when a
 * model exists for the name and its enable field is exactly 1, so a missing feature counts as
 * disabled.
 */
package com.norvarel.open.framework.common.utils;

import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.common.abswitch.SwitchManager;
import com.norvarel.open.common.abswitch.model.FeaturesItemModel;

public class FeatureSwitchUtils {
    public static boolean isFeatureEnabled(String feature) {
        SwitchManager switchManager = QKServiceManager.get(SwitchManager.class);
        FeaturesItemModel featuresItemModel = switchManager.getFeature(feature);
        return featuresItemModel != null && (featuresItemModel.enable == 1);
    }
}
