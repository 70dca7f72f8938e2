package codec

/**
 * Options handed to the image-format readers (app.icns, app.xpm); the formats there take it and
 * read nothing from it.
 */
class ViewUtils
