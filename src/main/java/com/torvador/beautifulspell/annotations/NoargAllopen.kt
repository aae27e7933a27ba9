package com.torvador.beautifulspell.annotations

/**
 * 标签注解
 * 需要配合 noarg 和 allopen 使用
 */
@Retention(AnnotationRetention.RUNTIME)//运行时
annotation class NoargAllopen
