package rennelix

import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import java.io.Serializable

/**
 * Serializing it needs RenneLixDayBean to be Serializable as well.
 */
data class RenneLixBean(
    val year: Int,
    val month: Int,
    val previewBeans: ArrayList<RenneLixDayBean>
) : Serializable
