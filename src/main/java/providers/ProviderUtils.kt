/*
 * Lets callers in this package use util.ProviderUtils under this name.
 */
package providers

typealias ProviderUtils = util.ProviderUtils
