/*
 * Adds no behaviour of its own: it passes the item list and the click callback straight to
 * PersonalInfoAdapter.
 */
package app.personalinfo

class PersonalInformationAdapter2 constructor(
    items: List<PersonalInformationItem>,
    onItemClickListener: (PersonalInformationItem) -> Unit
) : PersonalInfoAdapter(items, onItemClickListener)
