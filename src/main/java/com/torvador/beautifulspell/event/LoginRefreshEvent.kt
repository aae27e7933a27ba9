/*
 * Carries one mutable login flag; as a data class, two events are equal when the flags match.
 */
package com.torvador.beautifulspell.event

data class LoginRefreshEvent(var loginStatu: Boolean)
