/*
 * Holds the success marker "0" and picks the server base address once, from the build type.
 */
package com.torvador.beautifulspell.constants

import com.torvador.beautifulspell.BuildConfig

object HttpConstans {
    const val SUCCESS = "0"
    private const val RELEASE_URL = "https://release.shop.example/"
    private const val DEVELOP_URL = "https://develop.shop.example/"
    /**
     * Only a build type of exactly "release" selects RELEASE_URL, and every other build type gets
     * DEVELOP_URL; since this is a var, code can reassign it at runtime.
     */
    var BASEURL: String = if (BuildConfig.BUILD_TYPE == "release") RELEASE_URL else DEVELOP_URL
}
