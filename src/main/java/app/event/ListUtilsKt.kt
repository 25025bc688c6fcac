package app.event

// O(n)
fun <T> List<T>.hasDuplicatesOptimized(): Boolean {
    // Presized to the list length; the first failed add ends the scan, and an empty list gives
    // false.
    val set = HashSet<T>(this.size)
    for (item in this) {
        if (!set.add(item)) { // 添加成功则返回 true
            return true // 已存在，返回 true
        }
    }
    return false // 遍历结束，未发现重复
}
