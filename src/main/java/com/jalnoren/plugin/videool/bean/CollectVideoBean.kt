/*
 * Data holder for the reply. Each video's display name sits in the nested fieldData, and every
 * field is null until it is filled.
 */
package com.jalnoren.plugin.videool.bean

/**
 * Reply of Function/GetCollectData: the videos of one collection.
 */
class CollectVideoBean {
    var data: List<CollectVideo>? = null

    class CollectVideo {
        var id: String? = null
        var title: String? = null
        var picUrl: String? = null
        var markTag: String? = null
        var fieldData: FieldData? = null
    }

    class FieldData {
        var name: String? = null
    }
}
