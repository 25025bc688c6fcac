/*
 * Maps a protobuf native asset position to the matching PositionData corner. The four corners map
 * one to one, and any other value, or any Throwable raised during the match, gives null.
 */
package position

import com.explorestack.protobuf.adcom.NativeAssetPosition

import io.bidmachine.PositionData

class PositionMapper {

    fun map(data: NativeAssetPosition): PositionData? = try {
        when (data) {
            NativeAssetPosition.ASSET_POSITION_TOP_LEFT -> PositionData.TopLeft
            NativeAssetPosition.ASSET_POSITION_TOP_RIGHT -> PositionData.TopRight
            NativeAssetPosition.ASSET_POSITION_BOTTOM_LEFT -> PositionData.BottomLeft
            NativeAssetPosition.ASSET_POSITION_BOTTOM_RIGHT -> PositionData.BottomRight
            else -> null
        }
    } catch (e: Throwable) {
        null
    }
}
