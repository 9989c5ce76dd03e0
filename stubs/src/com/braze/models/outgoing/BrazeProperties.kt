// Stand-in for the Braze engagement SDK: the properties sent with a custom event.
package com.braze.models.outgoing

import org.json.JSONObject

class BrazeProperties(val properties: JSONObject = JSONObject())
