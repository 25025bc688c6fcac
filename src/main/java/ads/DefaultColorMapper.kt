package ads

import android.content.res.ColorStateList

/**
 * Mapea ColorStateList a un color plano usando su color de estado por defecto (si está disponible)
 * o retorna null si la ColorStateList es nula.
 */
fun ColorStateList?.toDefaultColor(): Int? =
    this?.defaultColor
