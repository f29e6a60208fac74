/*
 * A plain enum with no data; the declaration order gives ordinals 0 to 3.
 */
package com.quavafen.callshow.bean

/** The SDK groups SdkInitializer.initSdk sets up, one call each from the Application. */
enum class SdkType {
    Alive, Noya, Scene, Wake
}
