/*
 * Event reporting used and free memory as non-null longs besides BaseEvent fields.
 */
package network

import com.google.gson.annotations.SerializedName

class MemoryEvent(@SerializedName("usedMemory")
                  private val usedMemory: Long, @SerializedName("freeMemory")
                  private val freeMemory: Long) : BaseEvent()
