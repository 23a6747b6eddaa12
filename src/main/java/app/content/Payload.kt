/*
 * Nested sealed hierarchy sorting payload kinds into an empty case and four filled kinds.
 */
package app.content

sealed class Payload {

    sealed class Empty : Payload() {

        object Nothing : Empty()
    }

    sealed class Filled : Payload() {

        object Text : Filled()

        object Image : Filled()

        object Video : Filled()

        object Link : Filled()
    }
}
