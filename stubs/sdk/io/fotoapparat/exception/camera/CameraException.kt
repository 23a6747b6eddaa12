// Stand-in for Fotoapparat's camera error (not served by Maven Central).
package io.fotoapparat.exception.camera

class CameraException(message: String) : Exception(message)
