/*
 * Gives the sign-in requests their API service, fixed at construction.
 */
package app.repository

import app.remote.ApiService

class AuthRepo(val apiService: ApiService)
