/*
 * One page of a Gson-parsed list result; only objects and isNextPage are public, so callers see
 * just the items and whether another page follows.
 */
package de.welsabex.cinema.pagination

import com.google.gson.annotations.SerializedName

data class PaginatedResponse<out T>(
        @SerializedName("objects") val objects: List<T>?,
        @SerializedName("next") val isNextPage: Boolean,
        @SerializedName("prev") private val isPreviousPage: Boolean,
        @SerializedName("offset") private val offset: Int,
        @SerializedName("limit") private val limit: Int,
        @SerializedName("total") private val total: Int
)
