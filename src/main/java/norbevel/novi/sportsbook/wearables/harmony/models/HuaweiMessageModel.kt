package norbevel.novi.sportsbook.wearables.harmony.models

/** A message for the paired watch: its type and the data it carries. */
class HuaweiMessageModel(val type: HuaweiMessageModelDataTypes, val data: Any?)
