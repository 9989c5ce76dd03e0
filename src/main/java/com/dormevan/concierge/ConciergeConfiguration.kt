package com.dormevan.concierge

import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.Id

/** What [Concierge.refresh] read: the internal ids and the errors the registered providers gave. */
data class ConciergeConfiguration(
    val ids: List<Id.CustomId>,
    val errors: Set<ConciergeEntity>,
)
