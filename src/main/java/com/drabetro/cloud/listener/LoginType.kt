/*
 * Passed to the sign-in screen as the "loginType" extra.
 */
package com.drabetro.cloud.listener

/**
 * What a sign-in is for.
 */
enum class LoginType {
    GDY_LOGIN
}
