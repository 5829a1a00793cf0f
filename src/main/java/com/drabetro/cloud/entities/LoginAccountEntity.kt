package com.drabetro.cloud.entities

/**
 * Posted on the event bus when sign-in ends.
 */
class LoginAccountEntity(val isSuccess: Boolean)
