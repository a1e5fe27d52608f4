/*
 * An empty interface whose only member is an empty companion named Instance.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

interface Instances {
  companion object Instance
}
