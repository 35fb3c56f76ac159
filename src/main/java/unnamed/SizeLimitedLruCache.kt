/*
 * Keeps the summed sizeOf of all entries within totalSize, evicting least recently used entries
 * from an access-ordered map after each put.
 */
package unnamed

import java.util.LinkedHashMap

/**
 * 控制指定大小内存缓存
 * 删除规约参考 LRU
 * @param totalSize 整体内存占用不超过，单位：byte
 * @param sizeOf 每个元素占用内存多大，单位：byte
 */
class SizeLimitedLruCache<K : Any, V : Any>(
  private val totalSize:Long,
  private val sizeOf:(key:K,value:V)->Long){

  private val cache = LinkedHashMap<K, V>(0, 0.75f, true)
  private var currentSize:Long=0
  private val debugEnabled = DebugConfig.isDebugBuild()

  @Synchronized
  fun put(key: K, value: V):Boolean{
    if(sizeOf(key,value)>totalSize){
      return false
    }
    // Replacing a key subtracts the old value's size, so that key is not counted twice.
    cache.put(key, value)?.let {v->
      currentSize -= sizeOf(key,v)
    }
    currentSize += sizeOf(key,value)
    trimToFit()
    return true
  }

  fun trimToFit(){
    if(debugEnabled){
      AppLogger.logDebug("MemoryLruCache", "check trimToFit," +
        "len:${cache.size} currentSize:${currentSize/1024F/1024}M," +
        "maxSize:${totalSize/1024F/1024}M")
    }
    // Example: with totalSize 10 holding A=4 and then B=5, putting C=3 reaches 12, so A is evicted
    // as the least recently used, leaving 8.
    while (currentSize > totalSize){
      val first=cache.entries.first()
      cache.remove(first.key)
      // sizeOf must return the same size as when the entry was added, or currentSize drifts.
      this.currentSize -= sizeOf(first.key,first.value)
      AppLogger.logDebug("MemoryLruCache", "do trimToFit," +
        "len:${cache.size} currentSize:${currentSize/1024F/1024}M")
    }
  }

  @Synchronized
  fun get(key:K):V?{
    return cache[key]
  }
}
