/*
 * Holder for the reply. A material's name and cover sit in its nested fieldData, while its id and
 * markTag are on the material itself.
 */
package com.jalnoren.plugin.videool.bean

/**
 * Reply of Materials/GetMaterialsData: the materials of one tag.
 */
class ZTVideoTagBean {
    var materialsData: List<MaterialsData>? = null

    class MaterialsData {
        var id: Long = 0
        var fieldData: FieldData? = null
        var markTag: String? = null
    }

    class FieldData {
        var name: String? = null
        var coverUrl: String? = null
    }
}
