/*
 * Gson reply classes for the account, favourites, settings and trailer calls; field names match
 * the JSON keys, which is why they keep underscores.
 */
package com.velvenor.app.data.model

/** The account check's reply: user_info.auth is 1 for a valid account; otherwise message says why. */
class LoginModel(val user_info: UserInfo?, val message: String?) {
    /**
     * Gson leaves a missing key at its default, so a reply without auth reads as 0 and counts as
     * invalid.
     */
    class UserInfo(val auth: Int, val username: String?, val password: String?, val exp_date: String?)
}

/** The favourites the panel keeps for one active code. */
class FavouriteModel(val favourites: List<Favourite>) {
    class Favourite(val category_id: String, val channel_id: Int, val favorites: String)
}

/** The settings the panel keeps for one active code. */
class SettingsModel(val code: String?, val auto_play: Boolean, val category_password: String?, val language: String?)

/** The trailer lookup's reply: the YouTube video id, or message when there is none. */
class TrailerModel(val trailer: String?, val message: String?)
