// Stand-in for the ad SDK's service, which no registry serves: only the member that the app reads.
package com.xiang.yun.common.base.services

interface IModuleSceneAdService {
    val sdkVersionName: String
}

/** The stand-in's one implementation, registered for ServiceLoader under META-INF/services. */
class StubSceneAdService : IModuleSceneAdService {
    override val sdkVersionName = "stub"
}
