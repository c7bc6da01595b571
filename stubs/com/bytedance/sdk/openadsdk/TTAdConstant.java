// Stand-in for the ad SDK's constants: no registry serves the SDK and an ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
