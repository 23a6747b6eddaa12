package nl.obleria.npo.domain.model

/**
 * A row of the chart list: a track or a header.
 */
interface BaseChartItem
