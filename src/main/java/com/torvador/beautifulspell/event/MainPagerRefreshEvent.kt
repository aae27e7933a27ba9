/*
 * Carries one mutable isOpenProvince flag; as a data class, two events are equal when the flags
 * match.
 */
package com.torvador.beautifulspell.event

data class MainPagerRefreshEvent(var isOpenProvince : Boolean)
