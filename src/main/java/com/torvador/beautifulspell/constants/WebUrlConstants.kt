/*
 * Declares a singleton object that has no constants or methods.
 */
package com.torvador.beautifulspell.constants

object WebUrlConstants
