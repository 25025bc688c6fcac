package app.effect

/**
 * Remote keys of the quick edge sort. The counts default to the fixed pair a themed board uses
 * (2, 3); the gaps default to none.
 */
@Suppress("EnumEntryName")
enum class RemoteKey(val default: Float) {
    freejigsaw_edge_quicksort_left(2f),
    freejigsaw_edge_quicksort_right(3f),
    start_sort_left(2f),
    start_sort_right(3f),
    quicksort_left_6(2f),
    quicksort_right_6(3f),
    freejigsaw_edge_quicksort_left_gap(0f),
    edge_quicksort_left_gap(0f),
    freejigsaw_edge_quicksort_right_gap(0f),
    edge_quicksort_right_gap(0f),
    edge_quicksort_vertical_gap(0f),
    freejigsaw_edge_quicksort_extra_gap(0f),
    edge_quicksort_extra_gap(0f),
}
