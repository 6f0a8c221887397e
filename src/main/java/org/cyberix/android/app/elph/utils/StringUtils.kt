/*
 * Builds a random string of lowercase ASCII letters whose length is between the two bounds,
 * inclusive.
 */
package org.cyberix.android.app.elph.utils

import kotlin.random.Random
import kotlin.random.nextInt

fun getRandomString(minLength: Int = 2, maxLength: Int = 64): String {
    val length = Random.nextInt(minLength..maxLength)
    return (1..length).map { Random.nextInt(97..122).toChar() }.joinToString("")
}
